// Stand-in for the AMap search SDK's NearbySearchResult: a nearby-search result type the app ignores.
package com.amap.api.services.nearby;

public class NearbySearchResult {
}
