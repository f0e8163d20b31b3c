// Stand-in for the Android support library's android.support.v4.view.ScrollingView, which the SmartRefreshLayout AAR (published against
// the support library, not jetified) calls; it passes everything on to the AndroidX class of the same role.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {}
