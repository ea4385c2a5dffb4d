// Stand-in for the AMap search SDK's DriveRouteResult: a route result type the app receives and ignores.
package com.amap.api.services.route;

public class DriveRouteResult {
}
