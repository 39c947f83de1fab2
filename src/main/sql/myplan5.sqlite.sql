-- myplan5.sqlite: user history, both tables ship empty.
--   Sheet2  one row per workout session: idcheck (row count at insert), times HH:mm, date MM/dd/yyyy,
--           duration in ms, percentage 0..100, feel 0..5, idplan (user plan, 1001..9999 ready-made
--           plan, or 30-day work_id 10001..10030).
--   Sheet3  weight log, one row per date (MM/dd/yyyy); values are kept as text.
CREATE TABLE Sheet2 (idcheck INTEGER, timestart TEXT, timeend TEXT, nameplan TEXT, date TEXT,
  duration INTEGER, percentage INTEGER, feel INTEGER, idplan INTEGER);
CREATE TABLE Sheet3 (date TEXT, weight TEXT, height TEXT, bmi TEXT, bmidescription TEXT, kglb TEXT, cmin TEXT);
