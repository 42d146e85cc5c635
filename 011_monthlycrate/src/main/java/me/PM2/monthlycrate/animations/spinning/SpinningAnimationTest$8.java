package me.PM2.monthlycrate.animations.spinning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$8
  extends BukkitRunnable
{
  final SpinningAnimationTest animation;
  private static final String[] strings;
  
  SpinningAnimationTest$8(SpinningAnimationTest paramSpinningAnimationTest)
  {
    this.animation = paramSpinningAnimationTest;
  }
  
  @Override
  public void run()
  {
    HashMap rewards = this.animation.crate.getRewards();
    if ((rewards != null) && (!rewards.isEmpty()))
    {
      for (String key : (Set<String>)rewards.keySet())
      {
        List reward = (List)rewards.get(key);
        List rewardList = (List)reward.get(0);
        List playerMessages = (List)reward.get(1);
        List broadcastMessages = (List)reward.get(2);
        long max = Long.parseLong((String)((List)reward.get(3)).get(0));
        long min = Long.parseLong((String)((List)reward.get(3)).get(1));
        long amount = min;
        if (max < min) {
          MonthlyCrate.configErrors.add(strings[5] + this.animation.crateName + strings[4] + key + "");
        }
        if ((max > 0L) && (max != min)) {
          try
          {
            amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
          }
          catch (Exception localException)
          {
            if (MonthlyCrate.debug) {
              System.out.println(localException);
            }
          }
        }
        if (playerMessages != null) {
          for (String line : (List<String>)playerMessages) {
            Common.sendColored(this.animation.player, line.replace(strings[2], this.animation.player.getName()).replace(strings[3], this.animation.player.getName()));
          }
        }
        if (broadcastMessages != null) {
          for (Player localPlayer : Bukkit.getOnlinePlayers()) {
            for (String line : (List<String>)broadcastMessages) {
              Common.sendColored(localPlayer, line.replace(strings[2], localPlayer.getName()).replace(strings[3], localPlayer.getName()));
            }
          }
        }
        String rewardSetting = (String)((List)reward.get(4)).get(0);
        new SpinningAnimationTest$8$1(this, rewardList, rewardSetting, amount).runTask(MonthlyCrate.getInstance());
      }
    }
    List messages = new ArrayList<>(this.animation.crate.getMessages());
    for (int k = 0; k < messages.size(); k++) {
      try
      {
        String message = ((String)messages.get(k)).replace(strings[2], this.animation.player.getName()).replace(strings[3], this.animation.player.getName());
        for (int slot = 0; slot < this.animation.items.size() - 1; slot++) {
          if (this.animation.items.get(slot).getItemMeta().getDisplayName().contains("")) {
            message = message.replace(strings[0] + (slot + 1) + "", Common.stripColors(Common.colorize(Matcher.quoteReplacement(this.animation.items.get(slot).getItemMeta().getDisplayName()).replace("", ""))))
              .replace(strings[6] + (slot + 1) + "", Common.colorize(Matcher.quoteReplacement(this.animation.items.get(slot).getItemMeta().getDisplayName()).replace("", "")));
          } else {
            message = message.replace(strings[0] + (slot + 1) + "", Common.stripColors(Common.colorize(this.animation.items.get(slot).getItemMeta().getDisplayName()).replace("", "")))
              .replace(strings[6] + (slot + 1) + "", Common.colorize(this.animation.items.get(slot).getItemMeta().getDisplayName()).replace("", ""));
          }
        }
        if (this.animation.showLastItem) {
          message = message.replace(strings[7], Common.stripColors(Common.colorize(Matcher.quoteReplacement(this.animation.items.get(this.animation.items.size() - 1).getItemMeta().getDisplayName()).replace("", ""))))
            .replace(strings[1], Common.colorize(Matcher.quoteReplacement(this.animation.items.get(this.animation.items.size() - 1).getItemMeta().getDisplayName()).replace("", "")));
        }
        for (Player localPlayer : Bukkit.getOnlinePlayers()) {
          Common.sendColored(localPlayer, message);
        }
      }
      catch (Exception localException)
      {
        if (MonthlyCrate.debug) {
          System.out.println(localException);
        }
      }
    }
    MonthlyCrate.runningAnimations -= 1;
    MonthlyCrate.playerAnimations.put(this.animation.player, MonthlyCrate.playerAnimations.get(this.animation.player).intValue() - 1);
  }
  
  private static char[] toChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length < 2) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x2C));
    }
    return arrayOfChar;
  }
  
  private static String decrypt(int paramInt, char[] paramArrayOfChar)
  {
    int i = paramArrayOfChar.length;
    char[] arrayOfChar1 = paramArrayOfChar;int k = paramInt;
    for (int j = 0; j < i; j++) {
      arrayOfChar1[j] = ((char)(arrayOfChar1[j] ^ k ^ (j % 7 == 0 ? 'C' : j % 7 == 1 ? '8' : j % 7 == 2 ? '"' : j % 7 == 3 ? '.' : j % 7 == 4 ? '\002' : j % 7 == 5 ? 'W' : 44)));
    }
    return new String(arrayOfChar1).intern();
  }
  
  // Decodes the string table used by run().
  static
  {
    String[] arrayOfString = new String[8];int i = 0;String str1 = "";
    int k = "".length();char i1 = '\b';int m = -1;
    label0:
    for (;;)
    {
      int j = 65;
      m++;
      String str2 = str1.substring(m, m + i1);
      int n = -1;
      for (;;)
      {
        String str3 = decrypt(j, toChars(str2));
        switch (n)
        {
        case 0:
          arrayOfString[(i++)] = str3;
          if ((m += i1) < k)
          {
            i1 = str1.charAt(m);
            break;
          }
          break label0;
        default:
          arrayOfString[(i++)] = str3;
          if ((m += i1) < k)
          {
            i1 = str1.charAt(m);
            continue label0;
          }
          str1 = "";
          k = "".length();
          i1 = '\u000f';
          m = -1;
          break;
        }
        j = 20;
        m++;
        str2 = str1.substring(m, m + i1);
        n = 0;
      }
    }
    strings = arrayOfString;
  }
}
