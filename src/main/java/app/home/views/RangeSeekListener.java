package app.home.views;

/** The same listener as {@link app.widget.rangebar.RangeSeekListener}, under the name the nearby filter uses. */
public interface RangeSeekListener extends app.widget.rangebar.RangeSeekListener {
}
