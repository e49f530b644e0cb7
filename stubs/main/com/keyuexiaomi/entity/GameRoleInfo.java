/*
 * Stand-in for the publishing SDK's GameRoleInfo: the game's role as the SDK receives it; the stand-ins only log it.
 */
package com.keyuexiaomi.entity;

public class GameRoleInfo {
    private String serverID;
    private String serverName;
    private String gameRoleID;
    private String gameRoleName;
    private String gameUserLevel;
    private String gameRoleGender;
    private String gameRolePower;
    private String roleCreateTime;
    private String gameBalance;
    private String vipLevel;
    private String partyId;
    private String partyName;
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;
    private String friendlist;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this.gameUserLevel = gameUserLevel;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    @Override
    public String toString() {
        return "serverID=" + serverID + ", serverName=" + serverName
                + ", gameRoleID=" + gameRoleID + ", gameRoleName=" + gameRoleName
                + ", gameUserLevel=" + gameUserLevel
                + ", gameRoleGender=" + gameRoleGender
                + ", gameRolePower=" + gameRolePower
                + ", roleCreateTime=" + roleCreateTime + ", gameBalance=" + gameBalance
                + ", vipLevel=" + vipLevel + ", partyId=" + partyId
                + ", partyName=" + partyName + ", partyRoleId=" + partyRoleId
                + ", partyRoleName=" + partyRoleName + ", professionId=" + professionId
                + ", profession=" + profession + ", friendlist=" + friendlist;
    }
}
