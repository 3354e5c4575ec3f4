/*
 * Mutable holder for one rebate account's balances and group flags; new instances start active and
 * outside any group.
 */
package com.zenrilix.forex.objects.rebates;

public class RebateAccountObject
{
    public long accountId;
    public String broker;
    public double profit;
    public Double totalBonus;
    public byte approvalGroupStatus;
    public boolean deletedFromGroup;
    public boolean isInGroup = false;
    public boolean active = true;
    public double availableBalance;
    public double totalNetBalance;
}
