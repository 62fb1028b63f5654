package app.core;

/**
 * The constructor builds a fixed table of entries, a mapping, marks and options from indexed
 * strings. Priority, enabled, active, store and cache are independent state with plain accessors.
 */
public class OptionsProfile extends DetailedException {
  private int priority = 0;
  private boolean enabled = false;
  private boolean active = false;
  private Point2 store = new Point2();
  private Glyph cache = new Glyph();

  public Point2 getStore() {
    return store;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isActive() {
    return this.active;
  }

  public Glyph getCache() {
    return this.cache;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public int getPriority() { return this.priority; }

  public OptionsProfile() {
    super(Strings.get(327));
    addEntry(Strings.get(328), Strings.get(328), Strings.get(329));
    addEntry(Strings.get(330), Strings.get(331));
    addEntry(Strings.get(332), Strings.get(333));
    addEntry(Strings.get(334), Strings.get(335));
    addEntry(Strings.get(336), Strings.get(337));
    addEntry(Strings.get(338), Strings.get(339));
    addEntry(Strings.get(340), Strings.get(341));
    addEntry(Strings.get(342), Strings.get(343));
    addEntry(Strings.get(344), Strings.get(345));
    addEntry(Strings.get(346), Strings.get(347));
    addEntry(Strings.get(348), Strings.get(347));
    addMapping(Strings.get(349), Strings.get(349));
    // These marks name keys that were passed to addEntry above (332, 334, 340), so the entries are
    // added first.
    markEntry(Strings.get(332));
    markEntry(Strings.get(334));
    markEntry(Strings.get(340));
    addOption(Strings.get(350), Strings.get(351));
    addOption(Strings.get(352), Strings.get(353));
    addOption(Strings.get(354), Strings.get(355));
    addOption(Strings.get(356), Strings.get(357));
    addOption(Strings.get(358), Strings.get(359));
    addOption(Strings.get(360), Strings.get(359));
  }

  // The profile's token application (tag) and whether its requests are challenge based.
  private int selected;
  private boolean challengeFlow;

  public int getSelected() { return this.selected; }

  public boolean isChallengeFlow() { return this.challengeFlow; }

  /** The profile's options (whether an activated record is kept at once). */
  private final ActivationOptions options = new ActivationOptions();

  public ActivationOptions getOptions() { return this.options; }

  // The names the pages use: the priority is the tag of the token entry the profile reads
  // (RuleChecks looks the same entry up by getPriority), the cache its code display settings.
  public int getTag() { return this.priority; }

  public int getIndex() { return this.priority; }

  public Glyph getCodeSettings() { return this.cache; }

  public boolean isDebug() { return this.active; }
}
