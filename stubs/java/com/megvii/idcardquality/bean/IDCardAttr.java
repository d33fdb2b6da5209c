// Stand-in for Megvii (Face++) com.megvii.idcardquality.bean.IDCardAttr (not served by any registry):
// only the card side enum this app uses.
package com.megvii.idcardquality.bean;

public class IDCardAttr {

    public enum IDCardSide {
        IDCARD_SIDE_FRONT,
        IDCARD_SIDE_BACK
    }
}
