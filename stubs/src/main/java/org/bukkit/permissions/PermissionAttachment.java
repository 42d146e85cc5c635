// Stand-in for the Bukkit API's PermissionAttachment (the stand-in server sets nodes on the player itself).
package org.bukkit.permissions;

public class PermissionAttachment {
}
