package app.ui.dots;

import android.database.DataSetObserver;

import com.galtevio.fameapp.modules.dotsindicator.SpringDotsIndicator;

/**
 * Refreshes the dots of a {@link SpringDotsIndicator} when the observed data changes.
 */
public class DotsDataObserver extends DataSetObserver {
  public final SpringDotsIndicator indicator;

  public DotsDataObserver(SpringDotsIndicator indicator) {
    super();
    this.indicator = indicator;
  }

  /**
   * Rebuilds the dots on every data change so they follow the adapter's contents.
   */
  @Override
  public void onChanged() {
    super.onChanged();
    indicator.refreshDots();
  }
}
