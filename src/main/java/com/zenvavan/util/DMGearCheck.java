package com.zenvavan.util;

/**
 * Package-private and empty: it declares no members and is visible only within
 * com.zenvavan.util.
 */
interface DMGearCheck {}
