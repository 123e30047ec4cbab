/*
 * Holds a tab title plus selected and unselected icon ints for the FlycoTabLayout tab bar and
 * returns them unchanged through the CustomTabEntity getters. The fields are public, so assigning
 * them later changes what the getters report.
 */
package pop.media.xplayer.xplayer.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

public final class TabEntity
        implements CustomTabEntity
{

    public TabEntity( String title, int selectedIcon, int unselectedIcon )
    {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public final String getTabTitle()
    {
        return title;
    }

    @Override
    public final int getTabSelectedIcon()
    {
        return selectedIcon;
    }

    @Override
    public final int getTabUnselectedIcon()
    {
        return unselectedIcon;
    }

    public String title;
    public int selectedIcon;
    public int unselectedIcon;
}
