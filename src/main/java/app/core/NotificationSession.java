/*
 * Mutable state for one notification session: a list of ConfigOptions entries kept unique by
 * profile name, the selected current entry, a NotificationsStack, finished, blocked and enabled
 * flags, a level starting at 5, two timeouts and text fields. Callers work through plain
 * accessors; removeEntry is the one method reaching outside the object, dismissing a shown
 * notification through NotificationCenter.
 */
package app.core;

import com.cyvevex.dp4mobile.common.models.NotificationsStack;

import java.util.ArrayList;
import java.util.List;

public class NotificationSession
{
  private String label;
  private String title;
  private int level;
  private final List<ConfigOptions> entries;
  private int retries;
  private ConfigOptions current;
  private NotificationsStack stack;
  private boolean finished;
  private boolean blocked;
  private boolean enabled;
  private String report;
  private int format;
  private long shortTimeout;
  private long longTimeout;
  
  public ConfigOptions getCurrent()
  {
    return current;
  }
  
  /**
   * True only when every entry has its debug flag set; an empty list yields true.
   */
  public boolean allEntriesDone()
  {
    int i = 0;
    while (i < entries.size())
    {
      if (!entries.get(i).isDebug()) {
        return false;
      }
      i++;
    }
    return true;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  /**
   * full selects longTimeout, otherwise shortTimeout; setTimeout uses the same mapping through its
   * fast flag.
   */
  public long getTimeout(boolean full)
  {
    if (full) {
      return longTimeout;
    }
    return shortTimeout;
  }
  
  public boolean isEnabled()
  {
    return enabled;
  }
  
  public NotificationsStack getStack()
  {
    return stack;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  /**
   * An entry with a null profile name never counts as a duplicate and is always appended; a named
   * entry is skipped if one with the same name is already listed.
   */
  public void addEntry(ConfigOptions entry)
  {
    String name = entry.getProfileName();
    boolean found = false;
    for (int i = 0; i < entries.size(); i++)
    {
      ConfigOptions item = entries.get(i);
      if ((name != null) && (name.equals(item.getProfileName())))
      {
        found = true;
        break;
      }
    }
    if (!found) {
      entries.add(entry);
    }
  }
  
  public boolean isFinished()
  {
    return finished;
  }
  
  public void setLevel(int level)
  {
    this.level = level;
  }
  
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
  public void setCurrent(ConfigOptions current)
  {
    this.current = current;
  }
  
  public void setFinished(boolean finished)
  {
    this.finished = finished;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  /**
   * An enabled entry stays in the list: the session drops its current entry and marks itself
   * finished. Otherwise any session message for the entry is dismissed by label, an
   * ActivationException from that lookup is ignored, and the entry is removed.
   */
  public void removeEntry(ConfigOptions entry)
  {
    if (entry.isEnabled())
    {
      current = null;
      finished = true;
    }
    else
    {
      try
      {
        DigipassMessage msg = SyncManager.sessionFor(entry);
        if (msg != null) {
          NotificationCenter.getInstance().dismiss(msg.getLabel());
        }
      }
      catch (ActivationException ignored) {}
      entries.remove(entry);
    }
  }
  
  public void setTimeout(long timeout, boolean fast)
  {
    if (fast) {
      longTimeout = timeout;
    } else {
      shortTimeout = timeout;
    }
  }
  
  public void setStack(NotificationsStack s)
  {
    stack = s;
  }
  
  public List<ConfigOptions> getEntries()
  {
    // Returns the live list, so additions through it bypass the duplicate check in addEntry.
    return entries;
  }
  
  public int getLevel()
  {
    return level;
  }
  
  /**
   * Sets the debug flag on every entry, the flag allEntriesDone reads.
   */
  public void setAllEntries(boolean value)
  {
    for (int i = 0; i < entries.size(); i++) {
      entries.get(i).setDebug(value);
    }
  }
  
  public NotificationSession()
  {
    setLevel(5);
    entries = new ArrayList();
    stack = new NotificationsStack();
  }
  
  public String getReport()
  {
    return report;
  }

  public void setReport(String report)
  {
    this.report = report;
  }

  public void setFormat(int format)
  {
    this.format = format;
  }

  public void setRetries(int retries)
  {
    this.retries = retries;
  }
  
  public int getRetries()
  {
    return retries;
  }

  /** Set while the instances wait for the PIN protection prompt to be answered. */
  public void setBlocked(boolean blocked)
  {
    this.blocked = blocked;
  }

  public boolean isBlocked()
  {
    return blocked;
  }
}
