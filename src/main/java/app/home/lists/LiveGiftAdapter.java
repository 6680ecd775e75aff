/*
 * Lists gifts that can be sent during a live stream, one tile per LiveGift with its animation and
 * price. The file URL's ending picks the player. A ".json" file plays in the Lottie view, and a
 * ".gif" file loads into the image view through AppUtils.loadGif. A tap forwards the gift to
 * LiveStreamingActivity.sendGift only when the adapter's activity is that activity; any other host
 * ignores the tap.
 */
package app.home.lists;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveStreamingActivity;

import app.data.models.LiveGift;
import app.utils.AppUtils;

import java.util.List;

public class LiveGiftAdapter extends RecyclerView.Adapter {

    /**
     * Context for GIF loading, and the target checked on tap for sending gifts.
     */
    public Activity activity;
    public List<LiveGift> items;

    public LiveGiftAdapter(Activity activity, List<LiveGift> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveGiftViewHolder giftHolder = (LiveGiftViewHolder) holder;
        LiveGift liveGift = items.get(position);

        // Lottie animations are shown in the Lottie view, GIFs in the image view
        if (liveGift.getFile().getUrl().endsWith(".json")) {
            giftHolder.gifImage.setVisibility(View.GONE);
            giftHolder.lottieImage.setVisibility(View.VISIBLE);
            // The animation loads straight from the remote URL. A speed of 0.8f plays it at 80
            // percent of normal speed.
            giftHolder.lottieImage.setAnimationFromUrl(liveGift.getFile().getUrl());
            giftHolder.lottieImage.setSpeed(0.8f);
        } else if (liveGift.getFile().getUrl().endsWith(".gif")) {
            giftHolder.gifImage.setVisibility(View.VISIBLE);
            giftHolder.lottieImage.setVisibility(View.GONE);
            AppUtils.loadGif(activity, giftHolder.gifImage, liveGift.getFile().getUrl());
        }

        // The price is shown as a bare number, with no currency or formatting.
        giftHolder.priceText.setText(String.valueOf(liveGift.getPrice()));

        // a tap sends the gift to the stream on screen
        giftHolder.root.setOnClickListener(view -> {
            // The instanceof check keeps the adapter usable in other activities without a cast
            // failure.
            if (activity instanceof LiveStreamingActivity) {
                ((LiveStreamingActivity) activity).sendGift(liveGift);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the large gift tile layout for every item.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_gift_large, parent, false);
        return new LiveGiftViewHolder(view);
    }

    /**
     * Caches both players, the price label and the tappable root of one tile.
     */
    public class LiveGiftViewHolder extends RecyclerView.ViewHolder {

        public LottieAnimationView lottieImage;
        public ImageView gifImage;

        public TextView priceText;

        public ConstraintLayout root;

        public LiveGiftViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.root_view);
            lottieImage = v.findViewById(R.id.itemLiveGift_lottieImage);
            gifImage = v.findViewById(R.id.itemLiveGift_GifImage);
            priceText = v.findViewById(R.id.itemLiveGift_priceText);
        }
    }
}
