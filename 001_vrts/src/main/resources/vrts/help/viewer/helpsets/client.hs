# Backup, Archive, and Restore Help: title, table of contents, map from topic id to page
title=Backup, Archive, and Restore Help
toc=client.toc
map=client.map
