/*
 * Keeps a single lazily created, synchronized instance. initProduct and initUser write the data
 * the game passes in, and the getters return the maps themselves.
 */
package org.cocos2dx.cpp;

import java.util.HashMap;

/**
 * Keeps the product of the current payment and the player's role info, under the keys that
 * OneSDK.pay reads.
 */
public class DataUtils {
    private static DataUtils s_self;
    /**
     * A single map for the whole run: initProduct overwrites its six keys, so a map obtained
     * earlier from getProductInfo also shows the newest product.
     */
    private final HashMap<String, Object> productInfo = new HashMap<String, Object>();
    private HashMap<String, Object> userInfo;

    public static synchronized DataUtils getInstance() {
        if (s_self == null) {
            s_self = new DataUtils();
        }
        return s_self;
    }

    public void initProduct(String orderNo, String money, String productId, String productName, String productDesc, String extendInfo) {
        productInfo.put("orderNo", orderNo);
        productInfo.put("money", money);
        productInfo.put("productId", productId);
        productInfo.put("productName", productName);
        productInfo.put("productDesc", productDesc);
        productInfo.put("extendInfo", extendInfo);
    }

    public HashMap<String, Object> getProductInfo() {
        return productInfo;
    }

    /**
     * Until this runs, getUserInfo() is null.
     */
    public void initUser(String levelInfo, String inceptTime, String type) {
        // Creates a new map on each call, so a map from an earlier getUserInfo keeps the old role
        // values.
        userInfo = new HashMap<String, Object>();
        userInfo.put("levelInfo", levelInfo);
        userInfo.put("inceptTime", inceptTime);
        userInfo.put("type", type);
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }
}
