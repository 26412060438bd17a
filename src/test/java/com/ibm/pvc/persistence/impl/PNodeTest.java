/*
 * Exercises PNode through stores built by PMgrImpl on a temporary folder. Most tests write through
 * one manager, flush, and check through a second manager, which sees only what reached disk. The
 * tests cover typed round trips, path lookup, node removal, sync after another writer's flush,
 * per-user trees and a failing flush.
 */
package com.ibm.pvc.persistence.impl;

import static org.junit.Assert.*;

import com.ibm.pvc.persistence.PersistenceException;
import com.ibm.pvc.persistence.PersistenceNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PNodeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call gives a new manager with no nodes in memory, so reads through it come from disk.
	 */
	private PMgrImpl manager() {
		return new PMgrImpl(folder.getRoot().getPath());
	}

	@Test
	public void valuesKeepTheirTypeThroughFlush() throws Exception {
		PersistenceNode node = manager().getSystemNode().node("a/b");
		// The value holds an equals sign and a non-ASCII letter, which Properties escapes on store
		// and restores on load.
		node.put("s", "text = \u00e9");
		node.putInt("i", -7);
		// 1L << 40 does not fit in an int, so this checks that the L type letter keeps the value
		// whole.
		node.putLong("l", 1L << 40);
		node.putBoolean("b", true);
		// Negative bytes and both extremes check the Base64 encoding and decoding of the Y type.
		node.putByteArray("y", new byte[] {-1, 0, 127, -128});
		node.put("gone", "x");
		node.remove("gone");
		node.parent().put("cleared", "x");
		// clear empties only a's own values, not those of its child b.
		node.parent().clear();
		// Flushing the root also writes a and b, since flush recurses through the children made in
		// memory.
		node.parent().parent().flush();

		PersistenceNode read = manager().getSystemNode().node("a/b");
		assertEquals("text = \u00e9", read.get("s", null));
		assertEquals(-7, read.getInt("i", 0));
		assertEquals(1L << 40, read.getLong("l", 0));
		assertTrue(read.getBoolean("b", false));
		assertArrayEquals(new byte[] {-1, 0, 127, -128}, read.getByteArray("y", null));
		// The five keys are s, i, l, b and y, because gone was removed before the flush.
		assertEquals(5, read.keys().length);
		assertEquals(0, read.parent().keys().length);
		// A getter returns its default when the stored value has another type, so an int read of
		// the String s gives 3.
		assertEquals(3, read.getInt("s", 3));
		assertEquals("def", read.get("i", "def"));
		assertFalse(read.getBoolean("missing", false));
	}

	@Test
	public void pathsLeadThroughTheTree() throws Exception {
		PersistenceNode root = manager().getSystemNode();
		PersistenceNode c = root.node("a/b/c");
		// A leading slash restarts the lookup at the root of the node's tree.
		assertSame(c, root.node("/a/b/c"));
		assertSame(c, c.node("/a").node("b/c"));
		// An empty path yields no tokens, so find returns the node itself.
		assertSame(c, c.node(""));
		assertEquals("c", c.name());
		assertEquals("/a/b/c", c.absolutePath());
		assertEquals("/", root.absolutePath());
		assertNull(root.parent());
		assertSame(root, c.parent().parent().parent());
		assertTrue(c.nodeExists("/a/b"));
		// With a relative path, nodeExists checks the children in memory and then a folder on
		// disk; a/x is in neither.
		assertFalse(root.nodeExists("a/x"));
		root.node("a/d");
		root.flush();

		PersistenceNode read = manager().getSystemNode();
		assertTrue(read.nodeExists("a/b/c"));
		// childrenNames merges the children in memory with the sub-folders on disk, skipping
		// duplicates, so b and d each appear once.
		java.util.List names = java.util.Arrays.asList(read.node("a").childrenNames());
		assertEquals(2, names.size());
		assertTrue(names.contains("b") && names.contains("d"));
	}

	@Test
	public void removedNodeStaysGone() throws Exception {
		PersistenceNode root = manager().getSystemNode();
		root.node("a/b").put("k", "v");
		root.flush();
		// removeNode deletes a's folder with b's inside it and detaches a from the root's
		// children.
		root.node("a").removeNode();
		assertFalse(root.nodeExists("a"));
		assertEquals(0, root.childrenNames().length);
		// A fresh manager finds no folder either, so the removal reached disk.
		assertFalse(manager().getSystemNode().nodeExists("a/b"));
	}

	@Test
	public void syncSeesAnotherManagersFlush() throws Exception {
		PersistenceNode mine = manager().getUserNode("ann").node("n");
		mine.put("k", "old");
		PersistenceNode theirs = manager().getUserNode("ann").node("n");
		theirs.put("k", "new");
		theirs.flush();
		// sync recurses from ann's root to n and rereads its values from disk, replacing the
		// unflushed old value.
		mine.parent().sync();
		assertEquals("new", mine.get("k", null));
	}

	@Test
	public void eachUserHasOwnTree() throws Exception {
		PMgrImpl manager = manager();
		PersistenceNode ann = manager.getUserNode("ann");
		assertSame(ann, manager.getUserNode("ann"));
		assertEquals("ann", ann.name());
		ann.put("k", "a");
		ann.flush();
		assertNull(manager.getUserNode("bob").get("k", null));
		assertNull(manager.getSystemNode().get("k", null));
		// Both ann and bob were requested above, so two names are expected.
		assertEquals(2, manager.getUsers().length);
		// The test expects ann's tree to be stored under users/ann in the manager's folder.
		assertTrue(new java.io.File(folder.getRoot(), "users/ann/" + PNode.VALUES_FILE).isFile());
	}

	@Test
	public void flushFailsWhereAFileStandsForAFolder() throws Exception {
		// The test expects the system tree's folder to be named system; a plain file there makes
		// createDirectories in flush throw, and the error arrives wrapped in a
		// PersistenceException.
		folder.newFile("system");
		try {
			manager().getSystemNode().flush();
			fail();
		} catch (PersistenceException e) {
			assertTrue(e.getNestedException() instanceof java.io.IOException);
		}
	}
}
