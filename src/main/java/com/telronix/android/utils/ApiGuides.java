/*
 * ApiBuilderNew uses some of these constants' name() strings as cloudguide path segments.
 */
package com.telronix.android.utils;

/**
 * API Guide
 *
 */
public enum ApiGuides {
    near,
    findcloudguide,
    findArticle,
    buyPage,
    buy;
}
