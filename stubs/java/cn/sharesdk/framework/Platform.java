// Stand-in for ShareSDK's Platform: a share target; none is installed here.
package cn.sharesdk.framework;

public abstract class Platform {
}
