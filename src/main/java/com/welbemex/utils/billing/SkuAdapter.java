/*
 * Binds each SkuRow to a recycled row holder, asking the SkuCatalog on every bind for the row's
 * image and purchased state. The adapter does not cache those values, so a purchase recorded in
 * the catalog shows only after the row is bound again. Because RecyclerView reuses holders between
 * header and product rows, every bind sets the visibility of each view and the buy button's
 * listener again. updateRows swaps the whole list and rebinds everything.
 */
package com.welbemex.utils.billing;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbemex.utils.R;
import com.welbemex.utils.ViewIds;

import java.util.List;

/**
 * Shows the store rows with the store row layout. A header row shows only its title. A product row
 * shows its image, title, price and description, and its buy button, or its alt button instead when
 * the catalog marks the product as purchased. A buy button's click goes to the SkuClickListener with
 * the row's position.
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.RowViewHolder> {

    public interface SkuClickListener {
        void onButtonClicked(int position);
    }

    /**
     * Looks up the six row views once, when the row is inflated, so that each bind only sets
     * values.
     */
    static class RowViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;
        final TextView description;
        final Button button;
        final Button altButton;

        RowViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(ViewIds.store_row_image);
            title = (TextView) itemView.findViewById(ViewIds.store_row_title);
            price = (TextView) itemView.findViewById(ViewIds.store_row_price);
            description = (TextView) itemView.findViewById(ViewIds.store_row_description);
            button = (Button) itemView.findViewById(ViewIds.store_row_button);
            altButton = (Button) itemView.findViewById(ViewIds.store_row_alt_button);
        }
    }

    /**
     * Replaced by updateRows and may be null, which getItemCount counts as zero rows.
     */
    private List<SkuRow> rows;
    private final SkuCatalog catalog;
    private final SkuClickListener clickListener;

    public SkuAdapter(List<SkuRow> rows, SkuCatalog catalog, SkuClickListener clickListener) {
        this.rows = rows;
        this.catalog = catalog;
        this.clickListener = clickListener;
    }

    /** Shows these rows from now on. */
    public void updateRows(List<SkuRow> rows) {
        this.rows = rows;
        // There is no per-row diff, so the full rebind is what makes the new rows appear. Without
        // it the list would keep showing the old rows and the old count.
        notifyDataSetChanged();
    }

    public SkuRow getRow(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, so the list draws nothing instead of failing.
        return (rows == null) ? 0 : rows.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot is needed because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sku_row, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, final int position) {
        SkuRow row = getRow(position);
        holder.title.setText(row.getTitle());
        // A reused holder may last have shown a product, so each product-only view is hidden here
        // and none keeps its old content.
        if (row.isHeader()) {
            holder.image.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            holder.button.setVisibility(View.GONE);
            holder.altButton.setVisibility(View.GONE);
            // Dropping the listener keeps a reused header from reporting a click for the product
            // it showed before.
            holder.button.setOnClickListener(null);
            return;
        }

        int drawableId = catalog.getDrawableId(row.getSku());
        // The catalog returns 0 for a sku it does not know, and 0 here means the row has no image.
        if (drawableId != 0) {
            holder.image.setImageResource(drawableId);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.price.setText(row.getPrice());
        // Made visible again because a reused holder may have been a header, which hid these
        // views.
        holder.price.setVisibility(View.VISIBLE);
        holder.description.setText(row.getDescription());
        holder.description.setVisibility(View.VISIBLE);

        // Once the catalog marks the product as purchased, only the alt button shows and the buy
        // button loses its listener. No click can then reach the SkuClickListener for this row.
        if (catalog.isPurchased(row.getSku())) {
            holder.button.setVisibility(View.GONE);
            holder.altButton.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(null);
        } else {
            holder.altButton.setVisibility(View.GONE);
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound. The listener can turn
                    // that position into a row with getRow.
                    clickListener.onButtonClicked(position);
                }
            });
        }
    }
}
