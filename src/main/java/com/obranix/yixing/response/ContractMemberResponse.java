package com.obranix.yixing.response;

import java.util.List;

/**
 * Partner contract terms for the member (v2.Contract/memberInfo): unit price and income options.
 */
public class ContractMemberResponse {
    private String mobile;
    private String price;
    private List<RegularResponse> regular;

    public String getMobile() {
        return mobile;
    }

    public String getPrice() {
        return price;
    }

    public List<RegularResponse> getRegular() {
        return regular;
    }
}
