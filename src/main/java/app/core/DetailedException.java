package app.core;

import java.util.Hashtable;

/**
 * A screen definition of the configuration document (not an exception): its texts, buttons,
 * input fields and styles by key, the menu entry that leads to it and its heading. Subclasses
 * register defaults in their constructors; the document's slots add to them; a key that an
 * element lacks is looked up in the document's root element.
 */
public class DetailedException {

    private String name;
    private String title;
    private String elementId;
    private String elementClass;
    /** Texts and button labels (two-string entries). */
    private final Hashtable<String, Keyed> entries = new Hashtable<String, Keyed>();
    /** Input fields (label and hint). */
    private final Hashtable<String, FieldRef> fields = new Hashtable<String, FieldRef>();
    /** Styles. */
    private final Hashtable<String, FieldSpec> specs = new Hashtable<String, FieldSpec>();
    private final CurveDomain domain = new CurveDomain();
    private Title heading;
    private DetailedException root;
    private DetailedException parent;

    public DetailedException() {
    }

    public DetailedException(String name) {
        this.name = name;
    }

    public DetailedException(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DetailedException getParent() {
        return parent;
    }

    public void setParent(DetailedException parent) {
        this.parent = parent;
    }

    /** The element this one belongs to (a row of the licence section). */
    public void setOwner(DetailedException owner) {
        this.parent = owner;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getElementClass() {
        return elementClass;
    }

    public void setElementClass(String elementClass) {
        this.elementClass = elementClass;
    }

    // ---- registration (constructors of the definitions) ----

    protected void putText(String key, String text) {
        Keyed entry = new Keyed(text);
        entry.setKey(key);
        entries.put(key, entry);
    }

    public void addEntry(String key, String text) {
        putText(key, text);
    }

    public void addEntry(String key, String label, String hint) {
        fields.put(key, new FieldRef(label, hint));
    }

    protected void addText(String key, String text) {
        putText(key, text);
    }

    protected void addLabel(String key, String text) {
        putText(key, text);
    }

    protected void addMessage(String key, String text) {
        putText(key, text);
    }

    protected void addDetail(String key, String text) {
        putText(key, text);
    }

    protected void addOption(String key, String text) {
        putText(key, text);
    }

    protected void addToggle(String key, String text) {
        putText(key, text);
    }

    protected void addMapping(String key, String text) {
        putText(key, text);
    }

    protected void putMapping(String key, String text) {
        putText(key, text);
    }

    protected void putValue(String key, String text) {
        putText(key, text);
    }

    protected void putAlias(String key, String text) {
        putText(key, text);
    }

    protected void addRequestHeader(String key, String text) {
        putText(key, text);
    }

    protected void addResponseHeader(String key, String text) {
        putText(key, text);
    }

    protected void register(String key) {
        specs.put(key, new FieldSpec());
    }

    protected void putName(String key) {
        specs.put(key, new FieldSpec());
    }

    protected void markEntry(String key) {
        specs.put(key, new FieldSpec());
    }

    // ---- the document's slots (ConfigParser) ----

    public void setPair(String primary, String key) {
        putText(primary, key);
    }

    public void setSingle(String primary) {
        specs.put(primary, new FieldSpec());
    }

    public void setEntry(String primary, String key) {
        putText(primary, key);
    }

    public void setValue(String primary, String name, String value) {
        fields.put(primary, new FieldRef(name, value));
    }

    public void setKeyedValue(String primary, String key) {
        putText(primary, key);
    }

    public FieldSpec getSingleFor(String primary) {
        return specs.get(primary);
    }

    public FieldRef getNameFor(String primary) {
        return fields.get(primary);
    }

    public Keyed getValueFor(String primary) {
        return entries.get(primary);
    }

    public CurveDomain getDomain() {
        return domain;
    }

    /** The menu entry that leads to this definition. */
    public CurveDomain getTarget() {
        return domain;
    }

    /** Only some definitions (OptionsProfile) can be active. */
    public boolean isActive() {
        return false;
    }

    public Title getHeading() {
        if (heading == null) {
            heading = new Title();
        }
        return heading;
    }

    /** Sets the document's root element, where keys this element lacks are looked up. */
    public void add(DetailedException root) {
        if (root != this) {
            this.root = root;
        }
    }

    // ---- look-ups ----

    public Keyed getEntry(String key) {
        Keyed entry = entries.get(key);
        if (entry == null && root != null) {
            entry = root.getEntry(key);
        }
        return entry;
    }

    public Keyed find(String key) {
        return getEntry(key);
    }

    public Keyed getError(String key) {
        return getEntry(key);
    }

    // Other names callers use for the same text look-up.

    public Keyed findEntry(String key) {
        return getEntry(key);
    }

    public Keyed findLabel(String key) {
        return getEntry(key);
    }

    public Keyed findText(String key) {
        return getEntry(key);
    }

    public Keyed getParameter(String key) {
        return getEntry(key);
    }

    public Keyed getChild(String key) {
        return getEntry(key);
    }

    public Keyed describe(String key) {
        return getEntry(key);
    }

    public Keyed lookup(String key) {
        return getEntry(key);
    }

    public Keyed getText(String key) {
        return getEntry(key);
    }

    public Keyed getEndpoint(String key) {
        return getEntry(key);
    }

    public Keyed findTemplate(String key) {
        return getEntry(key);
    }

    public FieldRef getField(String key) {
        FieldRef field = fields.get(key);
        if (field == null && root != null) {
            field = root.getField(key);
        }
        return field;
    }

    public FieldSpec getSpec(String key) {
        FieldSpec spec = specs.get(key);
        if (spec == null && root != null) {
            spec = root.getSpec(key);
        }
        return spec;
    }

    /** A button: its label is the text under key. */
    public ValidationException2 getValidator(String key) {
        Keyed entry = getEntry(key);
        return entry == null ? null : new ValidationException2(entry.getName());
    }

    /** This element's own texts, ordered by key (a help page shows each as a row). */
    public java.util.List<Keyed> getTexts() {
        java.util.List<String> keys = new java.util.ArrayList<String>(entries.keySet());
        java.util.Collections.sort(keys);
        java.util.List<Keyed> texts = new java.util.ArrayList<Keyed>();
        for (String key : keys) {
            texts.add(entries.get(key));
        }
        return texts;
    }
}
