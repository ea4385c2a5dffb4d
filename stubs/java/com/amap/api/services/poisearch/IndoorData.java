// Stand-in for the AMap search SDK's IndoorData: indoor details of a POI.
package com.amap.api.services.poisearch;

public class IndoorData {
}
