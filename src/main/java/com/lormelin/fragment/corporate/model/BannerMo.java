/*
 * Banner item type that adds nothing to HiBannerMo and uses its behaviour unchanged.
 */
package com.lormelin.fragment.corporate.model;

import com.lormelin.view.banner.HiBannerMo;

public class BannerMo<T> extends HiBannerMo<T> {
}
