// Stand-in for the Android support library's android.support.v7.widget.RecyclerView, which the SmartRefreshLayout AAR (published against
// the support library, not jetified) calls; it passes everything on to the AndroidX class of the same role.
package android.support.v7.widget;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Lacks the support class's AttributeSet constructors used for XML inflation.
     */
    public RecyclerView(android.content.Context c) { super(c); }
}
