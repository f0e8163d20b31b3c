// Stand-in for the Android support library's android.support.design.widget.CoordinatorLayout, which the SmartRefreshLayout AAR (published against
// the support library, not jetified) calls; it passes everything on to the AndroidX class of the same role.
package android.support.design.widget;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    /**
     * Lacks the support class's AttributeSet constructors used for XML inflation.
     */
    public CoordinatorLayout(android.content.Context c) { super(c); }
}
