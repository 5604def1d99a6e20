package com.lormelin.areapicker;

import java.util.List;

/**
 * assets/region.json 中的一个地区：省 → 市 → 区，value 为行政区划代码。
 */
public class AddressBean {

    private String label;
    private String value;
    private List<AddressBean> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public List<AddressBean> getChildren() {
        return children;
    }
}
