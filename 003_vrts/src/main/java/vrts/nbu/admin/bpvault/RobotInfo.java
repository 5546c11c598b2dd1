/*
 * In-memory model of one robot entry backed by a JDOM element from the vault XML, together with
 * wrappers for the vaults stored as its VAULT children. The constructor copies the element's
 * attributes into fields and builds one VaultInfo per child. Vault create, delete and change edit
 * both the element tree and the cached vector, then ask the shared VaultInfoAgent to write the XML
 * file. isVaultUnique checks vault names across all robots the agent holds.
 */
package vrts.nbu.admin.bpvault;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;

public class RobotInfo extends BaseInfo
            implements VaultConstants, LocalizedConstants
{

            /**
             * Any attribute missing from the element leaves its field null. A missing or
             * unparsable RobotNumber falls back to the -1 passed to parseInt.
             */
            RobotInfo(Element element, VaultInfoAgent vaultinfoagent)
            {
                        robotName_ = "";
                        robotType_ = "";
                        robotControlHost_ = "";
                        volumeDBHost_ = "";
                        robotNumber_ = -1;
                        vaultInfo_ = null;
                        robotElement_ = null;
                        vaultInfoAgent_ = null;
                        vaultInfoAgent_ = vaultinfoagent;
                        robotElement_ = element;
                        robotName_ = element.getAttributeValue("Name");
                        robotType_ = element.getAttributeValue("RobotType");
                        robotControlHost_ = element.getAttributeValue("RoboticControlHost");
                        volumeDBHost_ = element.getAttributeValue("VolDbHost");
                        robotNumber_ = parseInt(element.getAttributeValue("RobotNumber"), -1);
                        createVaultsInfo(element);
            }

            void createVaultsInfo(Element element)
            {
                        // Only direct VAULT children are read, and each VaultInfo gets this robot
                        // as its owner.
                        List list = element.getChildren("VAULT");
                        vaultInfo_ = new Vector(list.size());
                        for(Iterator iterator = list.iterator(); iterator.hasNext();)
                                    vaultInfo_.addElement(new VaultInfo((Element)iterator.next(), vaultInfoAgent_, this));

            }

            public String getRobotName()
            {
                        return robotName_;
            }

            public String getRobotType()
            {
                        return robotType_;
            }

            public int getRobotNumber()
            {
                        return robotNumber_;
            }

            public String getRobotControlHost()
            {
                        return robotControlHost_;
            }

            public String getVolumeDBHost()
            {
                        return volumeDBHost_;
            }

            /**
             * Builds a new typed array on each call, so callers changing the array do not change
             * the cached vector.
             */
            public VaultInfo[] getVaultInfo()
            {
                        Object objects[] = vaultInfo_.toArray();
                        VaultInfo vaultInfos[] = new VaultInfo[objects.length];
                        for(int i = 0; i < objects.length; i++)
                                    vaultInfos[i] = (VaultInfo)objects[i];

                        return vaultInfos;
            }

            /**
             * Each attribute is removed and re-added with the new value, and robotElement_ is
             * reassigned to the element that addAttribute returns. The cached fields are updated
             * to match. No XML write happens here.
             */
            public void changeInfo(int robotNumber, String robotName, String robotType, String robotControlHost, String volumeDBHost)
            {
                        robotElement_.removeAttribute("Name");
                        robotElement_ = robotElement_.addAttribute("Name", robotName);
                        robotElement_.removeAttribute("RobotType");
                        robotElement_ = robotElement_.addAttribute("RobotType", robotType);
                        robotElement_.removeAttribute("RoboticControlHost");
                        robotElement_ = robotElement_.addAttribute("RoboticControlHost", robotControlHost);
                        robotElement_.removeAttribute("VolDbHost");
                        robotElement_ = robotElement_.addAttribute("VolDbHost", volumeDBHost);
                        robotElement_.removeAttribute("RobotNumber");
                        robotElement_ = robotElement_.addAttribute("RobotNumber", Integer.toString(robotNumber));
                        robotName_ = robotName;
                        robotType_ = robotType;
                        robotControlHost_ = robotControlHost;
                        volumeDBHost_ = volumeDBHost;
                        robotNumber_ = robotNumber;
            }

            /**
             * Searches every robot's vaults, not only this one's, with a case-sensitive
             * comparison. On the first match it shows a dialog naming the robot that owns the name
             * and returns false.
             */
            boolean isVaultUnique(String vaultName)
            {
                        RobotInfo robotInfos[] = vaultInfoAgent_.getRobotsInfo();
                        for(int i = 0; i < robotInfos.length; i++)
                        {
                                    String robotName = robotInfos[i].getRobotName();
                                    VaultInfo vaultInfos[] = robotInfos[i].getVaultInfo();
                                    for(int j = 0; j < vaultInfos.length; j++)
                                    {
                                                if(!vaultName.equals(vaultInfos[j].getVaultName()))
                                                            continue;
                                                String message = Util.format(LocalizedConstants.FMT_VAULT_NAME_NOT_UNIQUE, robotName);
                                                AttentionDialog.showMessageDialog(vaultInfoAgent_.argumentSupplier_.getFrame(), message, vaultInfoAgent_.argumentSupplier_.getFrame().getTitle(), 0);
                                                return false;
                                    }

                        }

                        return true;
            }

            void createNewVault(String name, String vendor, String robotVolumeGroup, String offsiteVolumeGroup, String vaultSeed, String customerId)
            {
                        // CustomerID is written only when the agent reports a server that is not
                        // old. The element is attached and the file written before the wrapper is
                        // cached.
                        Element element = new Element("VAULT");
                        element.addAttribute("Name", name);
                        element.addAttribute("Vendor", vendor);
                        element.addAttribute("VaultSeed", vaultSeed);
                        element.addAttribute("RobotVolumeGroup", robotVolumeGroup);
                        element.addAttribute("OffsiteVolumeGroup", offsiteVolumeGroup);
                        if(!vaultInfoAgent_.isServerOld())
                                    element.addAttribute("CustomerID", customerId);
                        robotElement_ = robotElement_.addContent(element);
                        vaultInfoAgent_.writeXMLFile();
                        VaultInfo vaultinfo = new VaultInfo(element, vaultInfoAgent_, this);
                        vaultInfo_.addElement(vaultinfo);
            }

            /**
             * Removes only the first vault with a matching name, from both the element tree and
             * the vector. An unknown name changes nothing and writes nothing.
             */
            void deleteVault(String vaultName)
            {
                        VaultInfo vaultinfo = null;
                        for(int i = 0; i < vaultInfo_.size(); i++)
                        {
                                    vaultinfo = (VaultInfo)vaultInfo_.elementAt(i);
                                    if(!vaultName.equals(vaultinfo.getVaultName()))
                                                continue;
                                    robotElement_.removeContent(vaultinfo.vaultElement_);
                                    vaultInfoAgent_.writeXMLFile();
                                    vaultInfo_.removeElementAt(i);
                                    break;
                        }

            }

            /**
             * Updates the first vault with a matching name and then writes the file. An unknown
             * name is a no-op.
             */
            void changeVaultInfo(String vaultName, String newName, String vendor, String robotVolumeGroup, String offsiteVolumeGroup, String vaultSeed, String customerId)
            {
                        VaultInfo vaultinfo = null;
                        for(int i = 0; i < vaultInfo_.size(); i++)
                        {
                                    vaultinfo = (VaultInfo)vaultInfo_.elementAt(i);
                                    if(!vaultName.equals(vaultinfo.getVaultName()))
                                                continue;
                                    vaultinfo.changeInfo(newName, vendor, robotVolumeGroup, offsiteVolumeGroup, vaultSeed, customerId);
                                    vaultInfoAgent_.writeXMLFile();
                                    break;
                        }

            }

            /**
             * True only when the argument is this same instance, so the robot number comparison
             * adds nothing. The argument is cast to RobotInfo and must be one.
             */
            public boolean equals(BaseInfo baseinfo)
            {
                        boolean flag = false;
                        if(robotNumber_ == ((RobotInfo)baseinfo).getRobotNumber() && this == (RobotInfo)baseinfo)
                                    flag = true;
                        return flag;
            }

            public String getKey()
            {
                        return null;
            }

            /**
             * The robot name doubles as the display text.
             */
            public String toString()
            {
                        return robotName_;
            }

            String robotName_;
            String robotType_;
            String robotControlHost_;
            String volumeDBHost_;
            private int robotNumber_;
            private Vector vaultInfo_;
            Element robotElement_;
            VaultInfoAgent vaultInfoAgent_;
}
