// Stand-in for the Android support library's android.support.design.widget.AppBarLayout, which the SmartRefreshLayout AAR (published against
// the support library, not jetified) calls; it passes everything on to the AndroidX class of the same role.
package android.support.design.widget;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    /**
     * Lacks the support class's AttributeSet constructors used for XML inflation.
     */
    public AppBarLayout(android.content.Context c) { super(c); }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {}

    public void addOnOffsetChangedListener(OnOffsetChangedListener l) { super.addOnOffsetChangedListener(l); }
}
