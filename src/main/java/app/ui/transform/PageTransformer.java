package app.ui.transform;

import android.view.View;

/**
 * Transforms a page view according to its scroll position.
 */
public interface PageTransformer {
  /**
   * Implementations set the page's visual properties from position on each scroll update.
   */
  void transformPage(View page, float position);
}
