package com.soldevex.basewear.errors;

import java.util.List;

/**
 * The lines that tell why phone and watch are not connected.
 */
public interface IConnectionErrors {
    List<String> getNotConnectedReason();

    void setNotConnectedReason(List<String> reasons);
}
