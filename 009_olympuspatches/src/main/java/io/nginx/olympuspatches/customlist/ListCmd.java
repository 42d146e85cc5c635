/*
 * Answers the list command by refreshing the staff and donor lists from permissions, then sending
 * every configured list message line. Placeholders in each line are filled with the visible player
 * count, the maximum player count, the staff and donor names and their counts. The UpdateList
 * reference comes from initialize, so execute needs initialize to have run first.
 */
package io.nginx.olympuspatches.customlist;

import static io.nginx.olympuspatches.customlist.CustomListListener.donorslist;
import static io.nginx.olympuspatches.customlist.CustomListListener.hiding;
import static io.nginx.olympuspatches.customlist.CustomListListener.staff;

import com.google.common.base.Joiner;

import io.nginx.olympuspatches.base.CommandBase;
import io.nginx.olympuspatches.main.Core;
import io.nginx.olympuspatches.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class ListCmd extends CommandBase {
	private UpdateList updateList;
	
	public ListCmd(Core core) {
		super(core);
	}

	@Override
	public void initialize() {
		// Clears the old reference before fetching the manager again, so repeated initialize calls
		// just rebind it.
		deinitialize();
		updateList = getCore().getManager(UpdateList.class);
	}

	@Override
	public void deinitialize() {
		updateList = null;
	}
	
	@Override
	public void execute(final CommandSender sender, String[] args) {
		// Refreshing first keeps names and counts in line with current permissions and the hiding
		// list.
		updateList.checkList();
		// Hidden players are subtracted from the online count, for example 20 online with 3 hiding
		// gives "17".
		String ppl = Integer.toString((Bukkit.getOnlinePlayers().size() - hiding.size()));
		String pplMax = Integer.toString(Bukkit.getMaxPlayers());
		for (String listMessage : getCore().extras.getConfig().getStringList("custom-list.ListMessage")) {
			// Colour codes are translated before the placeholders are replaced, so the inserted
			// names get their own Util.color pass.
			sender.sendMessage(Util.color(listMessage)
					.replace("%Players%", ppl)
					.replace("%MaxPlayers%", pplMax)
					.replace("%Staff%", Util.color(getStaffMessage()))
					.replace("%StaffAmount%", Integer.toString(staff.size()))
					.replace("%Donors%", Util.color(getDonorMessage()))
					.replace("%DonorsAmount%", Integer.toString(donorslist.size())));
		}
	}
	
	/**
	 * Joins the names with ", ", so [A, B] becomes "A, B". An empty list returns the configured
	 * custom-list.None text.
	 */
	public String getStaffMessage() {
		if (staff.size() >= 1) {
			return Joiner.on(", ").join(staff);
		}
		return getCore().extras.getConfig().getString("custom-list.None");
	}

	public String getDonorMessage() {
		if (donorslist.size() >= 1) {
			return Joiner.on(", ").join(donorslist);
		}
		return getCore().extras.getConfig().getString("custom-list.None");
	}
}
