/*
 * Maps a purchase id to an ordered list of product ids and keeps a reverse map from product id to
 * purchase id. The position in each list is the price index that callers pass to getProductId.
 */
package net.dalmetro.pay;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseIdMap {
    private JSONObject jsonObj = new JSONObject();
    private HashMap<String, String> productIdToPurchaseIdMap = new HashMap<>();

    /**
     * Products are appended in call order, so the first product added for a purchase id sits at
     * index 0. If a product id is added again, the reverse map keeps only the latest purchase id.
     */
    public void addPurchaseId(String purchaseId, String productId) {
        try {
            JSONArray productIdList;
            if (jsonObj.has(purchaseId)) {
                productIdList = jsonObj.getJSONArray(purchaseId);
            } else {
                productIdList = new JSONArray();
                jsonObj.put(purchaseId, productIdList);
            }
            productIdList.put(productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        productIdToPurchaseIdMap.put(productId, purchaseId);
    }

    /**
     * Returns null when the purchase id is unknown or the index is out of range. For example,
     * after adding 201→TOOL8 and then 201→TOOL14, index 1 gives TOOL14 and index 2 gives null.
     */
    public String getProductId(String purchaseId, int priceIndex) {
        String productId = null;
        if (jsonObj.has(purchaseId)) {
            try {
                JSONArray productIdList = jsonObj.getJSONArray(purchaseId);
                productId = productIdList.getString(priceIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return productId;
    }

    /**
     * Builds a new list on each call, which is empty for an unknown purchase id.
     */
    public ArrayList<String> getProductIds(String purchaseId) {
        ArrayList<String> productIds = new ArrayList<>();
        if (jsonObj.has(purchaseId)) {
            try {
                JSONArray productIdList = jsonObj.getJSONArray(purchaseId);
                for (int i = 0; i < productIdList.length(); ++i) {
                    productIds.add(productIdList.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return productIds;
    }

    public String getPurchaseId(String productId) {
        return productIdToPurchaseIdMap.get(productId);
    }
}
