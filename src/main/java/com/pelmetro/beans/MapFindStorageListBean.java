package com.pelmetro.beans;

/**
 * Storage map row; same fields as MapFindStorageList.
 */
public class MapFindStorageListBean extends MapFindStorageList {
}
