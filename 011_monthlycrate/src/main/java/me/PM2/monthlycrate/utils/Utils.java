package me.PM2.monthlycrate.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** The server's version and points on circles. */
public final class Utils {
    private Utils() {
    }

    /** The minor version of the server, read from the package of its class (v1_8_R3: 8). */
    private static int minorVersion() {
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        return Integer.parseInt(version.split("_")[1]);
    }

    /** Before 1.13. */
    public static boolean isLegacyVersion() {
        return minorVersion() < 13;
    }

    public static boolean isVersion113Plus() {
        return minorVersion() >= 13;
    }

    /** Point index of count points spread evenly on a circle round center, turned by angle, facing the center. */
    public static Location pointOnCircle(Location center, double radius, double angle, int count, int index) {
        double a = angle + 2 * Math.PI * index / count;
        Location point = center.clone().add(radius * Math.cos(a), 0, radius * Math.sin(a));
        point.setYaw((float) Math.toDegrees(Math.atan2(Math.cos(a), -Math.sin(a))));
        return point;
    }
}
