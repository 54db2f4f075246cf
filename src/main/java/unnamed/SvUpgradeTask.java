/*
 * Upgrades the software of one switch as a Runnable and reports each stage to the parent task's
 * progress tracker. The constructor picks the CLI connection, using the logical stack's connection
 * for stack members, and parses the size strings. run chooses one of three upgrade paths by
 * matching substrings of the device type and, once that path returns, applies the write-memory
 * setting if one was given. upgradeWithFlashCheck checks flash size and free space, makes room for
 * the new image, extracts the tar file and then tidies the old image according to the stored
 * flags, with the result and flash fields carrying state between these steps.
 */
package unnamed;

public class SvUpgradeTask implements Runnable
{
	/**
	 * Shared logger; logInfo and logDebug add the same prefix, and logDebug writes at error level.
	 */
	private static CmsLogger log = CmsLogger.getDefault();
   CliDevice cli;
 	SwProgressTracker progress;
   DeviceBase deviceInfo;
   SwUpgradeTask device;
   String deviceAddress;
   String result;
   String imageFile;
   String currentImage;
   String newImage;
   String tftpServer;
   int imageSize;
   int flashSizeMb;
   int extraSize;
   boolean saveOld;
   Boolean writeMemory;
   boolean needsRestore;
   String resultMessage;
   String deviceName;
   int flashTotal;
   int flashFree;
   String deviceType;

   public void logInfo( String sTrace )
   {
     sTrace = "SVUpgradeTask : " + sTrace;
     log.emit( sTrace );
   }
   public void logDebug( String sTrace )
   {
     sTrace = "SVUpgradeTask : " + sTrace;
     log.error( sTrace );
   }


   public SvUpgradeTask(SwUpgradeTask parent, DeviceBase deviceInfo,
                        String currentImage, String newImage,
                        String tftpServer, String imageFile,
                        boolean saveOld, Boolean writeMemory,
                        String imageSize, String flashSize, String extraSize,
                        String deviceType)
   {
     this.deviceInfo = deviceInfo;
     this.cli = this.deviceInfo.getCliSource();

     if ( this.deviceInfo instanceof StackDevice )
     {
        StackDevice stackInfo = (StackDevice)this.deviceInfo;

        if ( stackInfo.isLogicalStack() )
        {
          // use the logical stack cli instance
          logInfo( "Upgrading stack member with CLI instance of logical stack." );
          // A member of a logical stack is driven through the stack's CLI connection, and
          // startUpgrade then passes the member's stack position.
          this.cli = stackInfo.getLogicalStack().getCliSource();
        }
     }

     this.device = parent;
     this.progress = device.getProgressPanel();
     this.deviceAddress = this.deviceInfo.getAddress();
     this.currentImage = currentImage;
     // the image name is used without a leading '/'
     if ( newImage.startsWith( "/" ) )
       this.newImage = newImage.substring( 1 );
     else
       this.newImage = newImage;

     this.saveOld = saveOld;
     this.writeMemory = writeMemory;
     this.tftpServer = tftpServer;
     this.imageFile = imageFile;
     this.deviceName = this.deviceInfo.getDisplayName();
     // The sizes arrive as strings and throw NumberFormatException unless they are whole numbers
     // after trimming; extraSize is scaled by 1024, so "200" becomes 204800.
     this.imageSize = Integer.parseInt( imageSize.trim() );
     this.flashSizeMb = Integer.parseInt( flashSize.trim() );
     this.extraSize = Integer.parseInt( extraSize.trim() ) * 1024;
     this.deviceType = deviceType;
   }

   public void run()
   {
     // tar size is a little bigger the size of the image
     progress.setTarFileSize( this.deviceInfo, (long) this.imageSize + this.extraSize );

     // The order of the checks matters: "Catalyst 355" types are caught before the broader
     // "Catalyst 35" test, so they go to startUpgrade instead of the flash-checked path. 3750,
     // 2970, 355 and the LRE models go to startUpgrade, other "Catalyst 29" or "Catalyst 35" types
     // go to upgradeWithFlashCheck, and "C28" or "C19" types go to upgradeCatalyst.
     if(  deviceType.indexOf("Cisco 3750" ) == -1
          && deviceType.indexOf("Cisco 2970") == -1)
     {
        if(  deviceType.indexOf("Catalyst 355") == -1
             && deviceType.indexOf("WS-C355") == -1
             && deviceType.indexOf("2950ST-8-LRE") == -1
             && deviceType.indexOf("2950ST-24-LRE") == -1)
       {
                if(  deviceType.indexOf("Catalyst 29") == -1
                     && deviceType.indexOf("Catalyst 35") == -1)
                    {
                       if(  deviceType.indexOf( "C28" ) == -1
                            && deviceType.indexOf("C19")== -1)
                       {
                           // An unknown type ends the task here, so the write-memory step below is
                           // skipped as well.
                           logDebug("Unable to perform software upgrade, Unknown Device Type - "+deviceType);
                           return ;
                       }
                           upgradeCatalyst();
                    }
          else
                   {
                        upgradeWithFlashCheck();
                   }
       }
       else
       {
           startUpgrade();
       }
    }
    else
    {

        startUpgrade();
    }

     // A null writeMemory leaves the device setting untouched; otherwise it is applied whatever
     // the upgrade outcome, because the upgrade methods return nothing to run.
     if ( this.writeMemory != null )
     {
       this.cli.setWriteMemory( this.deviceAddress, this.writeMemory.booleanValue() );
     }
   }





    /**
     * A single copyImage call does the whole upgrade; the reply is searched for "Timeout" before
     * "Error", and any other reply is reported as success.
     */
    void upgradeCatalyst()
    {
        result = this.cli.copyImage(this.deviceAddress, imageFile, tftpServer);

        resultMessage = "Software upgrade successful.";
        if(result.indexOf("Timeout") != -1)
            resultMessage = "Connection Timed out, check the TFTP server";
        else
        if(result.indexOf("Error") != -1)
        resultMessage = "Software upgrade failed.";

        progress.setStatus(this.deviceInfo, resultMessage);
    }   //end method upgradeCatalyst


    void upgradeWithFlashCheck()
    {
    // Reset at the start of each run; the restore branch after extraction runs only when this is
    // true.
    needsRestore = false;

    // check the flash size of the remote device
    progress.setStatus( this.deviceInfo, "Determining total flash size..." );
    flashTotal = this.cli.getFlashTotalBytes( this.deviceAddress );

    // The 3500000-byte boundary separates the 4Mb and 8Mb device classes named in the messages; an
    // image built for the other class is refused before any flash file is touched.
    if ( flashTotal < 3500000 && this.flashSizeMb == 8 )
    {
      resultMessage = "Software upgrade failed on " + deviceName + ". Can not copy an image that is for a 8Mb device to a 4Mb device.";
      progress.appendLog( this.deviceInfo, resultMessage );
      progress.setStatus( this.deviceInfo, "***Software Upgrade Failed.***" );
      return;
    }

    if ( flashTotal > 3500000 && this.flashSizeMb == 4 )
    {
      resultMessage = "Software upgrade failed on " + deviceName + ". Copying a 4Mb device image to a 8Mb device is not supported.";
      progress.appendLog( this.deviceInfo, resultMessage );
      progress.setStatus( this.deviceInfo, "***Software Upgrade Failed.***" );
      return;
    }

    // check the free space available on the devices flash
    flashFree = this.cli.getFlashFreeBytes( this.deviceAddress );
    progress.setStatus( this.deviceInfo, "Now available flash: " + flashFree );

    // get any space freed by removing the present software image
    int freed = this.cli.getFileSize( this.deviceAddress, "flash:/" + newImage );

    // add in the size of the flash:/html directory
    int totalFreed = freed + this.cli.getDirSize( this.deviceAddress, "flash:/html" );

    // Example: imageSize 2800000 and extraSize 204800 need 3004800 bytes; with 1000000 free, plus
    // 2000000 for the image file and 400000 for flash:/html, 3400000 is available, which is enough
    // and more than 50000 above the need, so no prompt appears.
    int spaceRequired = this.imageSize + this.extraSize;

    progress.setStatus( this.deviceInfo, "Space required for new Image : " + spaceRequired );

    if ( ( flashFree + totalFreed ) < spaceRequired )
    {
      resultMessage = "Software upgrade failed on " + deviceName + ".\n";
      resultMessage += "\tThere is insufficient flash space available to hold the new image.\n";
      resultMessage += "\tTotal free space required is " + spaceRequired + " bytes.\n";
      resultMessage += "\tPlease remove unwanted files from the flash and upgrade again.\n";
      progress.appendLog( this.deviceInfo, resultMessage );
      progress.setStatus( this.deviceInfo, "***Software Upgrade Failed : Insufficient Flash Space.***" );
      return;
    }

    // Within 50000 bytes of the need, the user is asked whether to continue; answering no stops
    // before any file is changed.
    if ( ( flashFree + totalFreed ) < spaceRequired + 50000 )
    {
      if ( !MessageDialog.askYesNo( device.getSession().getFrame(), "Warning - Low free memory",
            "The amount of free space after upgrade will be " + (flashFree+freed-spaceRequired) + " bytes.\n" +
            "This may affect the switch's performance, since it requires minimum 50000 bytes free.\n" +
            "Do you want to continue with Software Upgrade ?" ) )
      {
        resultMessage = "Software upgrade cancelled by user.\n";
        progress.appendLog( this.deviceInfo, resultMessage );
        resultMessage = "***Software Upgrade Canceled.***";
        progress.setStatus( this.deviceInfo, resultMessage );
        return;
      }
    }

    // free space is satisfied, make room for the new image
    if ( flashFree < spaceRequired )
    {
      // When free space alone is short, files are changed only if the new and current image names
      // differ.
      if ( ! newImage.equals( currentImage ) )
      {
        result = this.cli.renameFlashFile( this.deviceAddress, newImage, currentImage );
        result = this.cli.deleteFlashFile( this.deviceAddress, null, currentImage );
      }
    }
    else  // we do have enough flash space
    {
      // With enough free space, an image of the same name is renamed with "-original" instead of
      // deleted, so it stays on flash during extraction and can be renamed back.
      if ( newImage.equals( currentImage ) )
      {
        // rename the current image if they are the same
        result = this.cli.renameFlashFile( this.deviceAddress, newImage, newImage + "-original" );
      }
      else
      {
        // delete the current image
       result = this.cli.deleteFlashFile( this.deviceAddress, null, currentImage );
      }
    }
    progress.setStatus( this.deviceInfo, "Deleting flash:html/*" );
    // Removes every file in the html directory before extraction.
    result = this.cli.deleteFlashFile( this.deviceAddress, "html", "*" );

    // extract the tar file to the devices flash:/
    progress.setStatus( this.deviceInfo, "Extracting tar file..." );
    // runUpgrade consumes this tar reader and reports the extraction to the tracker.
    FormTerminatingReader reader = this.cli.openTarReader( this.deviceAddress, tftpServer, imageFile, null );
    this.progress.runUpgrade( this.deviceInfo, reader );

    // process the results of the upgrade
    if ( needsRestore )
    {
      // there was a failure, restore the old image if possible
      if ( flashFree < this.imageSize + this.extraSize )
      {
        // we may have already deleted the current image
        if ( ! newImage.equals( currentImage ) )
        {
          // rename the old image file
          result = this.cli.renameFlashFile( this.deviceAddress, currentImage, newImage );
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage );
        }
      }
      else
      {
        if ( newImage.equals( currentImage ) )
        {
          // delete the failed image
          result = this.cli.deleteFlashFile( this.deviceAddress, null, currentImage );
          // restore the old image
          result = this.cli.renameFlashFile( this.deviceAddress, newImage + "-original", newImage );
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage );
        }
        else
        {
          // delete the current image
          result = this.cli.deleteFlashFile( this.deviceAddress, null, currentImage );
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage );
        }
      }
    }
    else if ( this.saveOld ) // old images should be saved
    {
      // The same flashFree test as before extraction, so each branch matches how the current image
      // was handled then.
      if ( flashFree < this.imageSize + this.extraSize )
      {
        // we may have already deleted the current image
        if ( ! newImage.equals( currentImage ) )
        {
          // rename the old image file
          result = this.cli.renameFlashFile( this.deviceAddress, currentImage, newImage );
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage );
        }
      }
      else
      {
        if ( newImage.equals( currentImage ) )
        {
          // delete the renamed original image
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage + "-original" );
        }
        else
        {
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage );
          result = this.cli.renameFlashFile( this.deviceAddress, currentImage, newImage );
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage );
        }
      }
    }
    else // old images should not be saved
    {
      // delete the old files
      if ( this.flashFree > this.imageSize + this.extraSize )
      {
        // This branch uses a strict greater-than, so when free space exactly equals the need, no
        // file is removed.
        if ( newImage.equals( currentImage ) )
        {
          // delete the renamed original image
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage + "-original" );
        }
        else
        {
          result = this.cli.deleteFlashFile( this.deviceAddress, null, newImage );
        }
      }
    }
   }


  /**
   * Starts the device-side TFTP upgrade and hands the returned reader to runUpgrade; a logical
   * stack member uses the stack call with its stack position.
   */
  void startUpgrade()
 {
    try
    {
    FormTerminatingReader reader = null;
    if ( this.deviceInfo instanceof StackDevice )
    {
       StackDevice stackInfo = (StackDevice)this.deviceInfo;

       if ( stackInfo.isLogicalStack() )
       {
          reader = this.cli.startStackTftpUpgrade(this.deviceAddress,
               stackInfo.getStackPosition(), imageFile, tftpServer, saveOld);
       }
       else
         reader = this.cli.startTftpUpgrade(this.deviceAddress,imageFile,tftpServer,saveOld);
    }
    else
       reader = this.cli.startTftpUpgrade(this.deviceAddress,imageFile,tftpServer,saveOld);

    // Reached only if the start call did not throw; an exception skips this status and runUpgrade
    // and is only printed.
    this.progress.setStatus( this.deviceInfo, "Upgrade started." );
    this.progress.runUpgrade( this.deviceInfo, reader );
    }
    catch (Exception e)
    {
    e.printStackTrace();
    }

 }


}
