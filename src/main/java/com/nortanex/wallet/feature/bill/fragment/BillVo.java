package com.nortanex.wallet.feature.bill.fragment;

/** 账单查询条件。 */
public class BillVo {
}
