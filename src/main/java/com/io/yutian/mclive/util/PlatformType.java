/*
 * Names the two supported live-stream platforms as enum constants.
 */
package com.io.yutian.mclive.util;

public enum PlatformType {
    KuaiShou,
    DouYin

}
