// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final InventoryView view;
	private final HumanEntity whoClicked;
	private final int slot;
	private final ClickType click;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, int slot, ClickType click) {
		this.view = view;
		this.whoClicked = whoClicked;
		this.slot = slot;
		this.click = click;
	}

	public InventoryView getView() {
		return view;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	/**
	 * Reads only the top inventory, where in Bukkit the clicked slot may be the player's own.
	 */
	public ItemStack getCurrentItem() {
		return view.getTopInventory().getItem(slot);
	}

	public ClickType getClick() {
		return click;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
