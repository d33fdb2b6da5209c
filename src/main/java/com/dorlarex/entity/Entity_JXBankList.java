/*
 * Wraps a list of Entity_GetBankList entries on top of the Entity_Common fields; the list is
 * stored and returned exactly as given.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 银行列表
 */
@SuppressWarnings("serial")
public class Entity_JXBankList extends Entity_Common {

    private List<Entity_GetBankList> banklist;

    public List<Entity_GetBankList> getBanklist() {
        return banklist;
    }

    public void setBanklist(List<Entity_GetBankList> banklist) {
        this.banklist = banklist;
    }
}
