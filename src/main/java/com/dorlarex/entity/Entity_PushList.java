/*
 * Extends Entity_Common with one page of push messages: a list of Entity_Push items, a total row
 * count and a maxId string. All three are private and reached only through the accessors, and
 * setPushMessageList keeps the caller's list reference as it is.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_PushList extends Entity_Common{
    private String maxId;
    private int totalrows;
    private  List<Entity_Push>  pushMessageList;

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public int getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(int totalrows) {
        this.totalrows = totalrows;
    }

    public List<Entity_Push> getPushMessageList() {
        return pushMessageList;
    }

    public void setPushMessageList(List<Entity_Push> pushMessageList) {
        this.pushMessageList = pushMessageList;
    }
}
