package com.welbemex.utils.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The products sold in the store, in the order they were added, each with its billing type, image,
 * consumable flag and purchased state.
 */
public class SkuCatalog {

    /**
     * The billing types, as the billing client names them. getSkuType hands back the very constant
     * the product was added with, so callers may compare it with ==.
     */
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    private static class Product {
        final String type;
        final int drawableId;
        final boolean consumable;
        boolean purchased = false;

        Product(String type, int drawableId, boolean consumable) {
            this.type = type;
            this.drawableId = drawableId;
            this.consumable = consumable;
        }
    }

    private final Map<String, Product> products = new LinkedHashMap<String, Product>();

    public void addSku(String sku, String type, int drawableId, boolean consumable) {
        products.put(sku, new Product(type, drawableId, consumable));
    }

    /** The skus of the given type, in the order they were added. */
    public List<String> getSkuList(String type) {
        List<String> skus = new ArrayList<String>();
        for (Map.Entry<String, Product> entry : products.entrySet()) {
            if (entry.getValue().type.equals(type)) {
                skus.add(entry.getKey());
            }
        }
        return skus;
    }

    /** The type the sku was added with, or null for a sku not in the catalog. */
    public String getSkuType(String sku) {
        Product product = products.get(sku);
        return (product == null) ? null : product.type;
    }

    /** The sku's image, or 0 for a sku not in the catalog. */
    public int getDrawableId(String sku) {
        Product product = products.get(sku);
        return (product == null) ? 0 : product.drawableId;
    }

    public boolean isConsumable(String sku) {
        Product product = products.get(sku);
        return product != null && product.consumable;
    }

    public boolean isPurchased(String sku) {
        Product product = products.get(sku);
        return product != null && product.purchased;
    }

    /** Does nothing for a sku not in the catalog. */
    public void setPurchased(String sku, boolean purchased) {
        Product product = products.get(sku);
        if (product != null) {
            product.purchased = purchased;
        }
    }
}
