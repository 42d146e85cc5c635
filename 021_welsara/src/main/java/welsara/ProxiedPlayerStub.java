package welsara;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.SkinConfiguration;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.score.Scoreboard;

@ClassTag(value = 1)
public final class ProxiedPlayerStub implements ProxiedPlayer {
    private static final String fallbackName = "";
    private final LitePlugin handler;
    private final PendingConnection connection;

    public ProxiedPlayerStub(LitePlugin plugin, PendingConnection connection) {
        this.handler = plugin;
        this.connection = connection;
    }

    public Void unsupported() {
        throw new UnsupportedOperationException();
    }

    public void connect(ServerConnectRequest serverConnectRequest) {
        unsupported();
    }

    public void connect(ServerInfo serverInfo, ServerConnectEvent.Reason reason) {
        unsupported();
    }

    public void connect(ServerInfo serverInfo, Callback<Boolean> callback, ServerConnectEvent.Reason reason) {
        unsupported();
    }

    public SkinConfiguration getSkinParts() {
        unsupported();
        return null;
    }

    public boolean hasChatColors() {
        unsupported();
        return false;
    }

    public byte getViewDistance() {
        unsupported();
        return 0;
    }

    public ProxiedPlayer.MainHand getMainHand() {
        unsupported();
        return null;
    }

    public ProxiedPlayer.ChatMode getChatMode() {
        unsupported();
        return null;
    }

    public Scoreboard getScoreboard() {
        unsupported();
        return null;
    }

    public void addGroups(String... strings) {
        unsupported();
    }

    public void chat(String string) {
        unsupported();
    }

    public void connect(ServerInfo serverInfo) {
        unsupported();
    }

    public void connect(ServerInfo serverInfo, Callback<Boolean> callback) {
        unsupported();
    }

    public void disconnect(String reason) {
        if (PluginAccess.getLabel() == null) return;
        PendingConnection connection = this.connection;
        if (connection != null) connection.disconnect(reason);
    }

    public void disconnect(BaseComponent... baseComponents) {
        if (PluginAccess.getLabel() == null) return;
        PendingConnection connection = this.connection;
        if (connection != null) connection.disconnect(Arrays.copyOf(baseComponents, baseComponents.length));
    }

    public void disconnect(BaseComponent baseComponent) {
        if (PluginAccess.getLabel() == null) return;
        PendingConnection connection = this.connection;
        if (connection != null) connection.disconnect(baseComponent);
    }

    public InetSocketAddress getAddress() {
        if (PluginAccess.getLabel() == null) return null;
        PendingConnection connection = this.connection;
        return connection != null ? connection.getAddress() : null;
    }

    public String getDisplayName() {
        return this.getName();
    }

    public void setDisplayName(String string) {
        unsupported();
    }

    public Collection getGroups() {
        unsupported();
        return null;
    }

    public Locale getLocale() {
        unsupported();
        return null;
    }

    public Map getModList() {
        unsupported();
        return null;
    }

    public String getName() {
        if (PluginAccess.getLabel() != null) {
            PendingConnection connection = this.connection;
            if (connection != null) {
                String string;
                try {
                    string = connection.getName();
                } catch (UnsupportedOperationException e) {
                    FlowGuard.check();
                    FlowGuard.check();
                    throw e;
                }
                if (string != null) {
                    return string;
                }
            }
        }
        return fallbackName;
    }

    public PendingConnection getPendingConnection() {
        PendingConnection connection = this.connection;
        if (connection == null) {
            NullChecks.fail();
        }
        return connection;
    }

    public Collection getPermissions() {
        unsupported();
        return null;
    }

    public int getPing() {
        return 0;
    }

    public ServerInfo getReconnectServer() {
        EventDispatcher dispatcher = EventDispatcher.instance;
        PendingConnection connection = this.connection;
        if (connection == null) {
            NullChecks.fail();
        }
        return dispatcher.resolve(connection);
    }

    public void setReconnectServer(ServerInfo serverInfo) {
    }

    public Server getServer() {
        return null;
    }

    public String getUUID() {
        return this.getUniqueId().toString();
    }

    public UUID getUniqueId() {
        if (PluginAccess.getLabel() == null) return Fallbacks.defaultUuid();
        PendingConnection connection = this.connection;
        if (connection != null) {
            UUID uuid;
            try {
                uuid = connection.getUniqueId();
            } catch (UnsupportedOperationException e) {
                FlowGuard.check();
                FlowGuard.check();
                throw e;
            }
            if (uuid != null) {
                return uuid;
            }
        }
        return Fallbacks.defaultUuid();
    }

    public boolean hasPermission(String string) {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isForgeUser() {
        unsupported();
        return false;
    }

    public void removeGroups(String... strings) {
        unsupported();
    }

    public void resetTabHeader() {
        unsupported();
    }

    public SocketAddress getSocketAddress() {
        if (PluginAccess.getLabel() == null) return null;
        PendingConnection connection = this.connection;
        return connection != null ? connection.getSocketAddress() : null;
    }

    public void sendData(String string, byte[] byArray) {
        unsupported();
    }

    public void sendMessage(String string) {
        unsupported();
    }

    public void sendMessage(BaseComponent... baseComponents) {
        unsupported();
    }

    public void sendMessage(BaseComponent baseComponent) {
        unsupported();
    }

    public void sendMessage(ChatMessageType chatMessageType, BaseComponent... baseComponents) {
        unsupported();
    }

    public void sendMessage(ChatMessageType chatMessageType, BaseComponent baseComponent) {
        unsupported();
    }

    public void sendMessage(UUID sender, BaseComponent... baseComponents) {
        unsupported();
    }

    public void sendMessage(UUID sender, BaseComponent baseComponent) {
        unsupported();
    }

    public void sendMessages(String... strings) {
        unsupported();
    }

    public void sendTitle(Title title) {
        unsupported();
    }

    public void setPermission(String string, boolean bl) {
        unsupported();
    }

    public void setTabHeader(BaseComponent baseComponent, BaseComponent baseComponent2) {
        unsupported();
    }

    public void setTabHeader(BaseComponent[] baseComponentArray, BaseComponent[] baseComponentArray2) {
        unsupported();
    }

    public Connection.Unsafe unsafe() {
        PendingConnection connection = this.connection;
        if (connection == null) {
            NullChecks.fail();
        }
        return connection.unsafe();
    }
}
