/* Stand-in for the map SDK's general listener (com.baidu.mapapi.g), given with the key. */
package com.baidu.mapapi;

public interface g {
}
