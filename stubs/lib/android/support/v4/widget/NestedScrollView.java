// Stand-in for the Android support library's android.support.v4.widget.NestedScrollView, which the SmartRefreshLayout AAR (published against
// the support library, not jetified) calls; it passes everything on to the AndroidX class of the same role.
package android.support.v4.widget;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    /**
     * Lacks the support class's AttributeSet constructors used for XML inflation.
     */
    public NestedScrollView(android.content.Context c) { super(c); }
}
