// Stand-in for CombatTagPlus' Tag: when a player's combat tag ends (epoch milliseconds).
package net.minelink.ctplus;

public class Tag {
    private long expireTime;

    public Tag(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
