package net.fabricmc.api;

/** Stand-in for the Fabric loader's client entrypoint type, written for this project. */
public interface ClientModInitializer {

    void onInitializeClient();
}
