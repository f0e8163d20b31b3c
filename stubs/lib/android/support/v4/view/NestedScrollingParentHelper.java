// Stand-in for the Android support library's android.support.v4.view.NestedScrollingParentHelper, which the SmartRefreshLayout AAR (published against
// the support library, not jetified) calls; it passes everything on to the AndroidX class of the same role.
package android.support.v4.view;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(android.view.ViewGroup v) { super(v); }
}
