/*
 * Binds product rows for the payments screen and keeps the selected product on that screen's
 * selectedSku field. A row's activated state marks the selection, and a tap moves it.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.payments.PaymentsActivity;

import java.util.ArrayList;

/** The product list of the payments screen: one row a plan or credit pack; the chosen row is the one bought. */
public class MatchFoundSaveCallback extends RecyclerView.Adapter<MatchFoundSaveCallback.ViewHolder> {
    public final Activity activity;
    public final PaymentsActivity payments;
    public final ArrayList<SkuDetails> skus;

    public MatchFoundSaveCallback(Activity activity, ViewHolder.PurchasesListener listener, ArrayList<SkuDetails> skus) {
        this.activity = activity;
        // The listener must be a PaymentsActivity, or construction fails with a
        // ClassCastException.
        this.payments = (PaymentsActivity) listener;
        this.skus = skus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_payments_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SkuDetails sku = skus.get(position);
        holder.title.setText(sku.getTitle());
        holder.price.setText(sku.getPrice());
        // Matches by reference, so only the same SkuDetails object held in selectedSku counts as
        // chosen.
        holder.itemView.setActivated(sku == payments.selectedSku);
        holder.itemView.setOnClickListener(view -> {
            payments.selectedSku = sku;
            // Rebinding every row clears the activated state of the previously chosen row and sets
            // it on the tapped one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title, price;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.product_title);
            price = itemView.findViewById(R.id.product_price);
        }

        /** The screen that buys the chosen product. */
        public interface PurchasesListener {
        }
    }
}
