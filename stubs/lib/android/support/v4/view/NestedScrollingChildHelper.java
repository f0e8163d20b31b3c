// Stand-in for the Android support library's android.support.v4.view.NestedScrollingChildHelper, which the SmartRefreshLayout AAR (published against
// the support library, not jetified) calls; it passes everything on to the AndroidX class of the same role.
package android.support.v4.view;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(android.view.View v) { super(v); }
}
