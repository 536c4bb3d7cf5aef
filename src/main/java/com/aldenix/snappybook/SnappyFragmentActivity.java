package com.aldenix.snappybook;

/** Base of the fragment screens: keeps and restores the session like every other screen. */
public class SnappyFragmentActivity extends SavedAppCompatActivity {
}
