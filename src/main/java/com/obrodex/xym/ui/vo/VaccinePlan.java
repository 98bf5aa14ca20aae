/*
 * Serializable value for one plan month: its name, its month offset and the PlanItem that holds
 * its ZhenCi entries. getMonthDesc turns month into a number string and a label. The start and end
 * dates add the item's minimum and maximum month to the logged-in user's baby birthday.
 */
package com.obrodex.xym.ui.vo;

import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class VaccinePlan implements Serializable {
    private static final long serialVersionUID = -5729781029843139118L;
    public String name;
    public int month;
    public PlanItem item;

    /**
     * @return 两项：月份数与描述
     */
    public String[] getMonthDesc() {
        // Three cases: month 0 gives a fixed label with an empty second slot, under 12 gives the
        // month count and a fixed suffix, and anything else gives whole years and a label picked
        // by the remainder.
        String[] str = {"", ""};
        if (month == 0) {
            str[0] = "\u9351\u8679\u6553";
        } else if (month < 12) {
            str[0] = month + "";
            str[1] = "\u93c8\u5825\u7dde";
        } else {
            // For example, 30 gives str[0] = "2", extraMonths = 6, disMonth = 6; 27 gives
            // disMonth = 9.
            int extraMonths = month % 12;
            str[0] = (month / 12) + "";
            if (extraMonths == 0) {
                str[1] = "\u935b\u3125\u77be";
            } else {
                // disMonth is the number of months left to the next whole year; 6 picks a fixed
                // label, and any other value is written into the text.
                int disMonth = 12 - extraMonths;
                if (disMonth == 6) {
                    str[1] = "\u5b80\u4f78\u5d10";
                } else {
                    str[1] = "\u5b80\ufffd" + (12 - extraMonths) + "\u6d93\ue045\u6e40";
                }
            }
        }
        return str;
    }

    public Date getStartDate() {
        // Reads the user at call time, so the date follows whichever user LoginProvider returns
        // then; item must be set first.
        User user = LoginProvider.getInstance().getUser();
        return DateUtils.addMonth(user.getBabyBirthdayDate(), item.getMinMonth());
    }

    public Date getEndDate() {
        User user = LoginProvider.getInstance().getUser();
        return DateUtils.addMonth(user.getBabyBirthdayDate(), item.getMaxMonth());
    }
}
