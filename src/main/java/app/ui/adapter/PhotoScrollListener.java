/*
 * Adapts a DiscreteScrollView scroll-state listener so each scroll step reports a position to a
 * PhotosViewerActivity. The start and end callbacks do nothing.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.home.profile.PhotosViewerActivity;
import com.galtevio.fameapp.modules.discretescrollview.DiscreteScrollView;

public class PhotoScrollListener<T extends RecyclerView.ViewHolder>
    implements DiscreteScrollView.ScrollStateChangeListener<T> {
  public DiscreteScrollView.ScrollListener<T> delegate;

  public PhotoScrollListener(DiscreteScrollView.ScrollListener<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onScroll(float scrollPosition, int currentPosition, int newPosition,
      T currentHolder, T newHolder) {
    // The delegate must be a PhotosViewerActivity or this cast throws. currentPosition, not
    // newPosition, is reported.
    PhotosViewerActivity activity = (PhotosViewerActivity) delegate;
    activity.onItemChanged(currentPosition);
  }

  @Override
  public void onScrollStart(T currentItemHolder, int adapterPosition) {
  }

  @Override
  public void onScrollEnd(T currentItemHolder, int adapterPosition) {
  }

  @Override
  public boolean equals(Object object) {
    // Two wrappers are equal when their delegates are equal, so a fresh wrapper matches an
    // existing one.
    if (object instanceof PhotoScrollListener) {
      return delegate.equals(((PhotoScrollListener) object).delegate);
    } else {
      return super.equals(object);
    }
  }
}
